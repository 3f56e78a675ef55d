/*
 * Shows the agreement text as a centred dialog that only its buttons can close. After the layout
 * is set, ButterKnife fills the view fields. Every passage wrapped in 《》 then becomes a green
 * clickable span: the first opens the agreement and the second the policy. Confirming records that
 * the first start is over, dismisses the dialog and reports true to the listener. Cancelling only
 * reveals the not-agree hint and reports false, leaving the dialog open. Button taps arrive
 * through AgreementDialog_ViewBinding.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementDialog extends Dialog {

    FontTextView tv_content;
    FontTextView tv_confirm;
    FontTextView tv_cancel;
    FontTextView tv_not_agree;
    ImageView img_not_agree;


    private boolean anlonConfirm = false;

    private boolean autoClose = true;

    public AgreementDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        initView();
    }


    private void initView() {
        // Must run before setSpannableString, since tv_content is null until the binding fills it.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
        // Back presses and outside touches cannot close the dialog, so the user must pick confirm
        // or cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setSpannableString();
    }

    /**
     * Rebuilds tv_content's text with one span per bracketed passage, each placed at the first
     * occurrence found by indexOf, so a repeated passage stacks its span on the same range.
     * Example: in "Read 《A》 and 《B》", 《A》 opens the agreement and 《B》 the policy; a third passage
     * would be coloured but do nothing on click.
     */
    public void setSpannableString() {
        String input = tv_content.getText().toString();
        List<String> allSatisfyStrs = getAllSatisfyStr(input);
        if (allSatisfyStrs == null || allSatisfyStrs.size() == 0) {
            return;
        }
        SpannableString spannableString = new SpannableString(input);

        for (int i = 0; i < allSatisfyStrs.size(); i++) {
            final int position = i;
            int start = input.indexOf(allSatisfyStrs.get(i));
            int end = start + allSatisfyStrs.get(i).length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.def_text_green_color));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (position == 0) {
                        JumpUtil.AgreementClick(getContext());
                    } else if (position == 1) {
                        JumpUtil.PolicyClick(getContext());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would be drawn but never receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns null for empty text; otherwise it returns each 《…》 match, brackets included, in
     * order. The lazy [\s\S]*? stops at the nearest closing bracket and also spans line breaks.
     */
    private List<String> getAllSatisfyStr(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        String patternStr = "《([\\s\\S]*?)》";
        if (TextUtils.isEmpty(patternStr)) {
            result.add(src);
            return result;
        }
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    /**
     * Does not dismiss; the listener decides what happens after a refusal.
     */
    public void cancelClick(View v) {
        tv_not_agree.setVisibility(View.VISIBLE);
        img_not_agree.setVisibility(View.VISIBLE);
        if (onCloseListener != null) {
            onCloseListener.onClick(this, false);
        }
    }

    /**
     * The first-start flag is written before dismissing and before the listener runs, so the
     * listener already sees it cleared.
     */
    public void confirmClick(View v) {
        SharedPreferencesUtils.setIsFirstStart(getContext(), false);
        dismiss();
        if (onCloseListener != null) {
            onCloseListener.onClick(this, true);
        }
    }


    private OnCloseListener onCloseListener;

    public AgreementDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    /**
     * confirm is true when called from confirmClick and false when called from cancelClick.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
