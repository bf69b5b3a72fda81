/*
 * Connects an UbahPasswordAct screen to the views of its layout and lets that connection be cut
 * later. Construction looks up each view by resource ID inside a source view and stores it in the
 * matching field of the target, so the target's layout must already be set before this class is
 * built. unbind reverses the work by nulling every stored field and the reference to the target,
 * after which the same instance cannot be unbound again.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class UbahPasswordAct_ViewBinding implements Unbinder {
    /**
     * The screen whose fields are filled; it stays set until unbind clears it, and a null value
     * marks a finished binding.
     */
    private UbahPasswordAct target;

    /**
     * Uses the window's decor view as the search root, so any view in the window content,
     * including the app bar and toolbar, can be found by ID.
     */
    public UbahPasswordAct_ViewBinding(UbahPasswordAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an IllegalStateException naming the field when the ID is absent
     * from source, and the typed variant also throws when the view found is of another class, so a
     * layout change that drops or retypes one of these IDs makes construction fail at once instead
     * of leaving a null field.
     */
    public UbahPasswordAct_ViewBinding(UbahPasswordAct target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.viewUsername = Utils.findRequiredViewAsType(source, R.id.view_username, "field 'viewUsername'", LinearLayout.class);
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
        target.viewOldPassword = Utils.findRequiredViewAsType(source, R.id.view_old_password, "field 'viewOldPassword'", LinearLayout.class);
        target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'edtOldPassword'", EditText.class);
        // The show and hide toggles for each password are stored as plain View values with no
        // cast, so their layout elements may be of any view class.
        target.showOldPassword = Utils.findRequiredView(source, R.id.btn_show_old_pass, "field 'showOldPassword'");
        target.hideOldPassword = Utils.findRequiredView(source, R.id.btn_hide_old_pass, "field 'hideOldPassword'");
        target.viewCodeVerification = Utils.findRequiredViewAsType(source, R.id.view_code_verification, "field 'viewCodeVerification'", LinearLayout.class);
        target.edtCodeVerification = Utils.findRequiredViewAsType(source, R.id.edt_code_verification, "field 'edtCodeVerification'", EditText.class);
        target.viewNewPassword = Utils.findRequiredViewAsType(source, R.id.view_new_password, "field 'viewNewPassword'", LinearLayout.class);
        target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
        target.showPassword = Utils.findRequiredView(source, R.id.btn_show_pass, "field 'showPassword'");
        target.hidePassword = Utils.findRequiredView(source, R.id.btn_hide_pass, "field 'hidePassword'");
        target.viewNewPasswordKonfirmasi = Utils.findRequiredViewAsType(source, R.id.view_new_cpassword, "field 'viewNewPasswordKonfirmasi'", LinearLayout.class);
        target.edtNewPasswordKonfirmasi = Utils.findRequiredViewAsType(source, R.id.edt_new_cpassword, "field 'edtNewPasswordKonfirmasi'", EditText.class);
        target.showPasswordKonfirmasi = Utils.findRequiredView(source, R.id.btn_show_cpass, "field 'showPasswordKonfirmasi'");
        target.hidePasswordKonfirmasi = Utils.findRequiredView(source, R.id.btn_hide_cpass, "field 'hidePasswordKonfirmasi'");
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        UbahPasswordAct target = this.target;
        // A second call finds the field already null and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets the screen be collected even if this binding object outlives
        // it.
        this.target = null;

        // Nulling each field releases the screen's hold on the view tree, so code on the screen
        // that runs after unbind must expect these fields to be null.
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.txtTitleToolbar = null;
        target.viewUsername = null;
        target.edtUsername = null;
        target.viewOldPassword = null;
        target.edtOldPassword = null;
        target.showOldPassword = null;
        target.hideOldPassword = null;
        target.viewCodeVerification = null;
        target.edtCodeVerification = null;
        target.viewNewPassword = null;
        target.edtNewPassword = null;
        target.showPassword = null;
        target.hidePassword = null;
        target.viewNewPasswordKonfirmasi = null;
        target.edtNewPasswordKonfirmasi = null;
        target.showPasswordKonfirmasi = null;
        target.hidePasswordKonfirmasi = null;
        target.btnNext = null;
        target.btnBack = null;
        target.txtMessage = null;
    }
}
