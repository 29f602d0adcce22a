/*
 * Shows a non-cancelable privacy consent dialog until the user agrees. showDialog checks a boolean
 * in SharedPreferences, builds the message and creates the dialog with agree and reject buttons.
 * setupHyperlinks then shows it and swaps its message for a copy with clickable spans on the two
 * bracketed titles. Agreeing stores the flag so later calls do nothing, and rejecting closes the
 * app's activities.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class PrivacyPolicyDialog {
    private static final String PRIVACY_POLICY_URL = "http://policy.example/privacy/"; // 隐私政策 URL
    private static final String USER_AGREEMENT_URL = "http://policy.example/agreement/";     // 用户协议 URL
    private static final String PREFS_NAME = "PrivacyPrefs";
    private static final String AGREED_KEY = "hasAgreed";

    public static void showDialog(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag defaults to false, so the dialog appears on every launch until agreement has
        // been saved.
        if (!prefs.getBoolean(AGREED_KEY, false)) {
            String message = buildPolicyMessage();

            // 创建对话框
            AlertDialog dialog = createDialog(activity, message, prefs);

            // 设置超链接
            setupHyperlinks(dialog, message, activity);
        }
    }

    /** 创建对话框实例 */
    private static AlertDialog createDialog(Activity activity, String message, SharedPreferences prefs) {
        return new AlertDialog.Builder(activity)
                .setTitle("隐私政策提示")
                .setMessage(message)
                .setPositiveButton("同意", (dialog, which) ->
                        prefs.edit().putBoolean(AGREED_KEY, true).apply()
                )
                .setNegativeButton("拒绝", (dialog, which) ->
                        activity.finishAffinity()
                )
                .setCancelable(false)
                .create();
    }

    /** 配置超链接 */
    private static void setupHyperlinks(AlertDialog dialog, String message, Activity activity) {
        SpannableString ss = new SpannableString(message);

        // 设置隐私政策超链接
        addClickableSpan(ss, message, "《隐私政策》", PRIVACY_POLICY_URL, activity);

        // 设置用户协议超链接
        addClickableSpan(ss, message, "《用户协议》", USER_AGREEMENT_URL, activity);

        // 显示对话框
        dialog.show();

        // 配置消息内容点击事件
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setText(ss);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
            // links are styled but do nothing.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** 添加超链接样式 */
    private static void addClickableSpan(SpannableString ss, String fullText,
                                         String linkText, String url, Activity activity) {
        // indexOf finds only the first occurrence, and each title appears twice in the message, so
        // only the first copy becomes a link; an absent title adds no span.
        int start = fullText.indexOf(linkText);
        if (start >= 0) {
            // end is exclusive, so a six-character title starting at index s gets a span from s to
            // s + 6.
            int end = start + linkText.length();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF1976D2); // 蓝色链接
                    ds.setUnderlineText(false); // 无下划线
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** 构建格式化后的协议文本 */
    private static String buildPolicyMessage() {
        return "我们非常重视您的个人信息保护，在您进入游戏前，\n" +
                "请您认真阅读《隐私政策》与《用户协议》您同意后方可使用完整服务。\n" +
                "为了向您正常提供产品和服务，根据你所获取产品和服务的平台方的要求不同，\n" +
                "可能会由我们或第三方平台收集、储存和使用下列与您有关的信息或需要获得访问您信息的权限。\n" +
                "如果您不同意被收集或访问相关必要信息，可能无法使用我们的产品和服务。\n" +
                "以上所述第三方平台指的是您下载获得游戏产品的平台。\n" +
                "您授权我们或第三方平台收集或访问您的以下个人信息:\n"+
                "为了给你提供正常的游戏功能和优质的游戏体验或售后服务，\n" +
                "当您使用我们的游戏时，我们可能收集以下信息：\n" +
                "设备信息：设备型号、操作系统版本；\n" +
                "唯一设备标识符（如IMEI、MAC地址、AndroidID、OAID），\n" +
                "用于设备识别、广告投放和数据分析；\n" +
                "网络信息（如IP地址、运营商）；游戏数据：游戏进度、成就、虚拟物品等；\n" +
                "位置信息：在您明确同意下收集的地理位置信息；\n" +
                "日志信息：使用时间、频率、功能使用情况、错误日志等。\n\n" +
                "我们并不会收集和存储你的上述信息 上述信息是为了履行法定义务，\n" +
                "保障系统和服务安全。\n" +
                "如您不提供这类信息，您将无法使用我们的产品和服务\n" +
                "当您点击同意，即表示您已阅读并接受协议及政策内容，\n" +
                "您可以阅读完整版《隐私政策》及《用户协议》全部内容";
    }
}
