/*
 * Stand-in for the SweetAlertDialog of the "com.ontbee.legacyforks" fork, which no registry serves.
 * It hands on to the served fork cn.pedant.SweetAlert.SweetAlertDialog (com.github.f0ris.sweetalert:library),
 * which has the dialog, its type constants and its R ids. Only the listener type is the app's own:
 * the app writes listeners whose onClick takes this class, so they are wrapped for the served dialog.
 */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        });
        return this;
    }
}
