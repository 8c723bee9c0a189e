/*
 * Connects CertInfoActivity's seventeen annotated text views and its back arrow, and undoes it all
 * in unbind. The constructor looks each id up in source and assigns the matching field, then wires
 * the back arrow to the activity's onClick. unbind nulls the same seventeen fields, detaches that
 * listener and clears target, so a second unbind throws IllegalStateException.
 */
package com.vellarex.xyq.ui.mine.cert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class CertInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  public CertInfoActivity target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  public View viewTopBack;

  @UiThread
  public CertInfoActivity_ViewBinding(final CertInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout or
    // the view is not a TextView, and the quoted field name goes into that message. A layout
    // change therefore fails here at bind time rather than later.
    target.tvCertSn = Utils.findRequiredViewAsType(source, R.id.tv_cert_sn, "field 'tvCertSn'", TextView.class);
    target.tvCertVersion = Utils.findRequiredViewAsType(source, R.id.tv_cert_version, "field 'tvCertVersion'", TextView.class);
    target.tvNotBefore = Utils.findRequiredViewAsType(source, R.id.tv_cert_notbefore, "field 'tvNotBefore'", TextView.class);
    target.tvNotAfter = Utils.findRequiredViewAsType(source, R.id.tv_cert_notafter, "field 'tvNotAfter'", TextView.class);
    target.tvCertAlgorithm = Utils.findRequiredViewAsType(source, R.id.tv_cert_algorithm, "field 'tvCertAlgorithm'", TextView.class);
    target.tvIssuerCn = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_cn, "field 'tvIssuerCn'", TextView.class);
    target.tvIssuerOu = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_ou, "field 'tvIssuerOu'", TextView.class);
    target.tvIssuerO = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_o, "field 'tvIssuerO'", TextView.class);
    target.tvIssuerL = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_l, "field 'tvIssuerL'", TextView.class);
    target.tvIssuerSt = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_st, "field 'tvIssuerSt'", TextView.class);
    target.tvIssuerC = Utils.findRequiredViewAsType(source, R.id.tv_cert_issuer_c, "field 'tvIssuerC'", TextView.class);
    target.tvSubjectCn = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_cn, "field 'tvSubjectCn'", TextView.class);
    target.tvSubjectOu = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_ou, "field 'tvSubjectOu'", TextView.class);
    target.tvSubjectO = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_o, "field 'tvSubjectO'", TextView.class);
    target.tvSubjectL = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_l, "field 'tvSubjectL'", TextView.class);
    target.tvSubjectSt = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_st, "field 'tvSubjectSt'", TextView.class);
    target.tvSubjectC = Utils.findRequiredViewAsType(source, R.id.tv_cert_subject_c, "field 'tvSubjectC'", TextView.class);
    // findRequiredView only checks that the id is present; the back arrow can be any View type.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    viewTopBack = view;
    // The listener captures the final target parameter, not this.target, so it would still reach
    // the activity after unbind if unbind did not remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must stay in step with the assignments in the constructor; a field assigned there but not
    // cleared here keeps its view reference after unbind.
    target.tvCertSn = null;
    target.tvCertVersion = null;
    target.tvNotBefore = null;
    target.tvNotAfter = null;
    target.tvCertAlgorithm = null;
    target.tvIssuerCn = null;
    target.tvIssuerOu = null;
    target.tvIssuerO = null;
    target.tvIssuerL = null;
    target.tvIssuerSt = null;
    target.tvIssuerC = null;
    target.tvSubjectCn = null;
    target.tvSubjectOu = null;
    target.tvSubjectO = null;
    target.tvSubjectL = null;
    target.tvSubjectSt = null;
    target.tvSubjectC = null;

    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
