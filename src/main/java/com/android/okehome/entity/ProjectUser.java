package com.android.okehome.entity;

/**
 * Adds nothing to DesingUser; it is a distinct type with the same members.
 */
public class ProjectUser extends DesingUser {
}
