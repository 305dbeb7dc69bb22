/*
 * Loads the saved accounts into a list once, when the dialog is built, and shows them through a
 * SingleRecyclerViewAdapter. Tapping a row opens a second dialog for that account. Logging in
 * dismisses this dialog and passes the email and the getmPsss value to LoginActivity.logIn.
 * Removing deletes the account from DataShared by user id and from the shown list.
 */
package com.gallanix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.LoginActivity;
import com.gallanix.adapter.SingleRecyclerViewAdapter;
import com.gallanix.model.SwitchUser;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device, the signed-in one checked. Tapping one offers to log in as it
 * and open its home, or to remove it from the list.
 */
public class SwitchUserDialogFragment extends DialogFragment {

    /**
     * Filled once in onCreateDialog. It is final, so the adapter and the remove button both work
     * on this same list object.
     */
    private final List<SwitchUser> switchUserList = new ArrayList<>();
    private SingleRecyclerViewAdapter adapter;
    private DataShared dataShared;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dataShared = new DataShared(requireActivity());
        // A null result leaves the list empty; otherwise the saved accounts are copied in.
        if (dataShared.getSwitchUserList() != null) {
            switchUserList.addAll(dataShared.getSwitchUserList());
        }
        // Inflated with no parent, since the AlertDialog below takes the view through setView.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_switch_user, null);
        RecyclerView rvSwitchUser = view.findViewById(R.id.rvSwitchUser);
        rvSwitchUser.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new SingleRecyclerViewAdapter(requireActivity(), switchUserList);
        // The row is looked up by position when it is tapped, so after a removal the positions
        // refer to the shortened list.
        adapter.setOnItemClickListener((position, v) -> askSwitch(switchUserList.get(position)));
        rvSwitchUser.setAdapter(adapter);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_switch_user)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void askSwitch(SwitchUser switchUser) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.msg_switch_user, switchUser.getmEmail()))
                .setPositiveButton(R.string.title_login, (dialog, which) -> {
                    // The activity is taken before dismiss(), because requireActivity throws once
                    // the fragment is no longer attached.
                    Activity activity = requireActivity();
                    dismiss();
                    LoginActivity.logIn(activity, switchUser.getmEmail(), switchUser.getmPsss());
                })
                .setNegativeButton(R.string.btn_remove, (dialog, which) -> {
                    // The account is removed from the saved store by user id and from the shown
                    // list. The remove button closes only this question, and the account list
                    // stays open.
                    dataShared.deleteSwitchuser(switchUser.getuId());
                    switchUserList.remove(switchUser);
                    adapter.selectedItem();
                })
                .setNeutralButton(android.R.string.cancel, null)
                .show();
    }
}
