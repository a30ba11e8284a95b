package com.android.okehome;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat app on the Robolectric phone, which has none: install() puts a package com.tencent.mm on it, signed
 * with the certificate the WeChat SDK checks (its public one, which the SDK carries) and naming its pay screen, so
 * that isWXAppInstalled answers yes and sendReq hands a PayReq to it; payAnswer(request, errCode) is the answer
 * WeChat sends back to the app's WXPayEntryActivity for such a request, with the extras the SDK's MMessageActV2 puts
 * on it on WeChat's side. WeChat pay answers unpaid (errCode -2) unless a test's own call asks for 0 (paid).
 */
public class WeChat {

    public static final String PACKAGE = "com.tencent.mm";
    /**
     * The errCode of an answer where the user did not pay. payAnswer gives every errCode other
     * than 0 the cancel text.
     */
    public static final int UNPAID = -2;

    /**
     * This is the certificate in hex, as Signature(String) takes it. It must match what the SDK
     * checks byte for byte, or isWXAppInstalled answers no even with the package installed.
     */
    private static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /**
     * Each test that wants WeChat present calls this before the app asks the SDK about it. Tests
     * that never call it see no WeChat, so a pay request goes nowhere.
     */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        // The SDK reads these two values from WeChat's metadata: the SDK version WeChat supports,
        // and the screen a PayReq is sent to.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Whether the app started this intent for WeChat (a pay request the SDK sent). */
    public static boolean isRequest(Intent intent) {
        // Explicit intents only: an implicit intent, or none at all, answers false.
        return intent != null && intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }

    /** WeChat's answer to a pay request: the intent that starts the app's WXPayEntryActivity. */
    public static Intent payAnswer(Intent request, int errCode) {
        PayReq req = new PayReq();
        // The request's own extras are read back so that the answer echoes the prepayId and
        // extData the app sent.
        req.fromBundle(request.getExtras());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errCode == 0 ? "" : "用户取消";
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.returnKey = "";
        // the extras WeChat's side of the SDK (MMessageActV2.send) puts on the intent, sent from WeChat's package
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The answer must go to <app package>.wxapi.WXPayEntryActivity. For package
        // com.android.okehome, that is com.android.okehome.wxapi.WXPayEntryActivity.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        return new Intent().setClassName(app, app + ".wxapi.WXPayEntryActivity")
                .putExtras(answer)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
