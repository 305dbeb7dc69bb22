/*
 * Opens a dialog that says it is loading, starts the payment-info request at once and, when the
 * answer arrives, writes the pending amount, total and comment into that same dialog. A non-2xx
 * answer or a network failure closes the dialog and reports the problem on the activity instead.
 */
package com.gallanix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallanix.LoginActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetOrderHistory;
import com.gallanix.api.response.ResponsePaymentInfo;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fee the institute still has to pay, from its payment info (institute/getInstitutePayment).
 */
public class PayfeeDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The message starts as the loading text, so the dialog can appear before the answer. The
        // OK button only closes it.
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_pay_fee)
                .setMessage(R.string.loading)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The request starts before the dialog is returned and shown. The callback holds this
        // dialog and updates its message in place.
        getPaymentInfo(dialog);
        return dialog;
    }

    private void getPaymentInfo(AlertDialog dialog) {
        // Taken once while the fragment is attached. The callbacks report errors through this
        // activity rather than calling requireActivity again.
        Activity activity = requireActivity();
        UserShared userShared = new UserShared(activity);
        // The order-history request type is reused here, carrying the stored institute id.
        RequestGetOrderHistory request = new RequestGetOrderHistory("", "0",
                userShared.getUserData().getUserdata().getInstituteId(), "android");
        ServiceGenerator.createService(DataAPI.class).getPaymentInfo(request).enqueue(new Callback<ResponsePaymentInfo>() {
            @Override
            public void onResponse(Call<ResponsePaymentInfo> call, Response<ResponsePaymentInfo> response) {
                // isSuccessful accepts any 2xx code, not only 200.
                if (response.isSuccessful()) {
                    ResponsePaymentInfo.PaymentInfo info = response.body().getData();
                    // The string resource takes the pending amount, the total and the comment, in
                    // that order.
                    dialog.setMessage(dialog.getContext().getString(R.string.pay_fee_pending,
                            info.getPayment_pending(), info.getPayment_total(), info.getPayment_comment()));
                } else {
                    dialog.dismiss();
                    // LoginActivity.showError reports the failed answer on the activity after this
                    // dialog has closed.
                    LoginActivity.showError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentInfo> call, Throwable t) {
                dialog.dismiss();
                MessageUtils.showAlert(activity, R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
