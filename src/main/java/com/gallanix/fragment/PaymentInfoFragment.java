/*
 * Loads the institute's fee account once when the view is built and shows it as one formatted
 * sentence in a single TextView. The request reuses the order-history request type, with an empty
 * first field, page "0", the institute id and "android". Any 2xx reply fills the text from the
 * reply's data. Other statuses go to LoginActivity.showError, and network failures show an alert.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
 * The institute's fee account (institute/getInstitutePayment).
 */
public class PaymentInfoFragment extends Fragment {

    private TextView txtPaymentInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_info, container, false);
        txtPaymentInfo = v.findViewById(R.id.txtPaymentInfo);
        getPaymentInfo();
        return v;
    }

    private void getPaymentInfo() {
        UserShared userShared = new UserShared(getActivity());
        // Page is fixed at "0" because the reply is one record, not a list.
        RequestGetOrderHistory request = new RequestGetOrderHistory("", "0",
                userShared.getUserData().getUserdata().getInstituteId(), "android");
        ServiceGenerator.createService(DataAPI.class).getPaymentInfo(request).enqueue(new Callback<ResponsePaymentInfo>() {
            @Override
            public void onResponse(Call<ResponsePaymentInfo> call, Response<ResponsePaymentInfo> response) {
                if (response.isSuccessful()) {
                    ResponsePaymentInfo.PaymentInfo info = response.body().getData();
                    // The seven values fill the placeholders of R.string.payment_info in this
                    // exact order, so reordering them here or in the resource changes what each
                    // number is labelled as.
                    txtPaymentInfo.setText(txtPaymentInfo.getContext().getString(R.string.payment_info,
                            info.getTotal_students(), info.getPayment_type(), info.getPayment_value(),
                            info.getPayment_total(), info.getPayment_received(), info.getPayment_pending(),
                            info.getPayment_comment()));
                } else {
                    // Error statuses are shown by LoginActivity.showError, and the text view keeps
                    // its layout default.
                    LoginActivity.showError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentInfo> call, Throwable t) {
                // A network failure shows an alert and leaves the text untouched; there is no
                // retry.
                MessageUtils.showAlert(getActivity(), R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
