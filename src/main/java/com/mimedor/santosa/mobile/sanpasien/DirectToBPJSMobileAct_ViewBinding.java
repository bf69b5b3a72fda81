/*
 * Binds the next and cancel buttons of DirectToBPJSMobileAct to its fields by id, and nulls them
 * in unbind. After the first call, unbind throws.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DirectToBPJSMobileAct_ViewBinding implements Unbinder {
    private DirectToBPJSMobileAct target;

    public DirectToBPJSMobileAct_ViewBinding(DirectToBPJSMobileAct target) {
        // Uses the window's decor view as the root, so it only finds the buttons after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public DirectToBPJSMobileAct_ViewBinding(DirectToBPJSMobileAct target, View source) {
        this.target = target;

        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.btnBatal = Utils.findRequiredViewAsType(source, R.id.btn_batal, "field 'btnBatal'", Button.class);
    }

    @Override
    public void unbind() {
        DirectToBPJSMobileAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNext = null;
        target.btnBatal = null;
    }
}
