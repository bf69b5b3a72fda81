/*
 * Binds and releases the views of ConfirmationAct: the constructor looks up twelve views by
 * resource ID under a root view and stores each one in the matching field of the activity, and
 * unbind clears them again. Each lookup goes through the ButterKnife helper, which throws when a
 * view is missing or has the wrong type and names the field in its message. unbind must come after
 * construction and may run only once per instance.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ConfirmationAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null so that a second call can be
     * detected.
     */
    private ConfirmationAct target;

    public ConfirmationAct_ViewBinding(ConfirmationAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmationAct_ViewBinding(ConfirmationAct target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.txtTitleCollapse = Utils.findRequiredViewAsType(source, R.id.txt_tittle_collapse, "field 'txtTitleCollapse'", TextView.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.code1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'code1'", EditText.class);
        target.code2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'code2'", EditText.class);
        target.code3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'code3'", EditText.class);
        target.code4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'code4'", EditText.class);
        target.btnVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_verification, "field 'btnVerificationCode'", Button.class);
        // The message field is bound to the view with ID textView5, and btnResend below is bound
        // as a TextView, not a Button.
        target.txtMessageConfirmation = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txtMessageConfirmation'", TextView.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.btn_resend_code, "field 'btnResend'", TextView.class);
        target.txtInfoResend = Utils.findRequiredViewAsType(source, R.id.info_resend_code, "field 'txtInfoResend'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmationAct target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.txtTitleCollapse = null;
        target.txtTitleToolbar = null;
        target.code1 = null;
        target.code2 = null;
        target.code3 = null;
        target.code4 = null;
        target.btnVerificationCode = null;
        target.txtMessageConfirmation = null;
        target.btnResend = null;
        target.txtInfoResend = null;
    }
}
