/* Stand-in for PickerView (com.airsaid.pickerviewlibrary): the app only declares a field of this type. */
package com.airsaid.pickerviewlibrary;

public class OptionsPickerView<T> {
}
