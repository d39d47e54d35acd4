package com.peldevik.overseas.sdk.login.management;

import android.view.View;

import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;

/**
 * Listener for the "delete account" action in the account list. Removes the
 * entry from the in-memory account list, clears the input fields if they hold
 * this account, invalidates it in the database, saves the record to the local
 * file store, and refreshes the adapter, closing the popup once the list is
 * empty.
 */
class DeleteAccountListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final String account;
    final String password;
    final int position;

    DeleteAccountListener(AccountListAdapter adapter, String account, String password, int position) {
        this.adapter = adapter;
        this.account = account;
        this.password = password;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        AccountRecord record = new AccountRecord(account, password, AccountFileStore.INVALID);
        // Removes by the position captured at bind time. This depends on notifyDataSetChanged
        // below rebinding every row after each delete.
        adapter.accounts.remove(position);
        // The inputs are cleared only when the trimmed username field holds the deleted account.
        if (adapter.panel.usernameInput.getText().toString().trim().equals(record.username)) {
            adapter.panel.usernameInput.setText("");
            adapter.panel.passwordInput.setText("");
        }
        adapter.panel.accountDb.invalidateAccount(account);
        // The record carries INVALID, so the file store marks the account invalid too, as the
        // database does.
        AccountFileStore.saveLocalAccount(record);
        // Once the last entry is gone the popup closes; the adapter is still notified afterwards.
        if (adapter.accounts.size() == 0) {
            adapter.panel.dismissAccountPopup();
        }
        adapter.panel.accountAdapter.notifyDataSetChanged();
    }
}
