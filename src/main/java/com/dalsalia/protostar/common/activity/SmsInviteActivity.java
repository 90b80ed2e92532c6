package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.PhoneContact;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.common.adapter.PhoneContactsAdapter;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.ContactPhone;
import com.dalsalia.sdk.GetContactPhoneList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * SMS invite: lists the phone's contacts with a check box each; the chosen ones get the invite
 * text (extra "message") through the messaging app, all numbers in one message, as the H5
 * xlSendSIMMsg type 1 does. Opened by the H5 command xlOpenContactsSelected once the contacts
 * permission is granted; it returns nothing to the page.
 */
public class SmsInviteActivity extends BaseActivity<BaseView, BasePresenter<BaseView>>
        implements BaseView, View.OnClickListener {

    private static final String EXTRA_MESSAGE = "message";

    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private CheckBox mSelectAll;
    private TextView mSelectedCount;
    private Button mSendButton;

    /**
     * Shared with the adapter, which keeps the selection in each contact's isChecked; it is
     * changed in place only.
     */
    private final List<PhoneContact> mContacts = new ArrayList<>();
    private PhoneContactsAdapter mAdapter;
    private String mMessage;

    public static void into(Activity activity, String message) {
        Intent intent = new Intent(activity, SmsInviteActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sms_invite;
    }

    @Override
    public void initView() {
        baseTitle_backleftre = getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = getViewID(R.id.baseTitle_titleText);
        mRecyclerView = getViewID(R.id.sms_invite_list);
        mEmptyView = getViewID(R.id.sms_invite_empty);
        mSelectAll = getViewID(R.id.sms_invite_select_all);
        mSelectedCount = getViewID(R.id.sms_invite_selected_count);
        mSendButton = getViewID(R.id.sms_invite_send);

        baseTitle_titleText.setText(R.string.sms_invite_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhoneContactsAdapter(R.layout.item_sms_invite_contact, mContacts,
                new PhoneContactsAdapter.OnSelectedChangedListener() {
                    @Override
                    public void onSelectedChanged(int selectedCount) {
                        showSelectedCount(selectedCount);
                    }
                });
        mRecyclerView.setAdapter(mAdapter);
        showSelectedCount(0);
    }

    @Override
    public void setViewClickListener() {
        baseTitle_backleftre.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mMessage = getIntent().getStringExtra(EXTRA_MESSAGE);
        GetContactPhoneList.queryContactPhoneList(this, new GetContactPhoneList.GetContactsCallback() {
            @Override
            public void gotContacts(List<ContactPhone> phones) {
                showContacts(phones);
            }

            @Override
            public void shouldShowRationals(String permission) {
                onNoPermission();
            }

            @Override
            public void contactsPermissionsReject(String permission) {
                onNoPermission();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseTitle_backleftre:
                finish();
                break;
            case R.id.sms_invite_select_all:
                // Selects (or clears) at most the first PhoneContactsAdapter.BATCH_COUNT contacts.
                mAdapter.batchSelected(mSelectAll.isChecked());
                break;
            case R.id.sms_invite_send:
                send();
                break;
        }
    }

    private void onNoPermission() {
        ToastUtils.showToast(this, R.string.no_permission_contacts);
        finish();
    }

    /**
     * Contacts without a number are left out, a number listed twice shows once; the list is in
     * name order.
     */
    private void showContacts(List<ContactPhone> phones) {
        mContacts.clear();
        Set<String> numbers = new HashSet<>();
        if (phones != null) {
            for (ContactPhone phone : phones) {
                if (phone == null || TextUtils.isEmpty(phone.number)) {
                    continue;
                }
                String number = phone.number.replace(" ", "").replace("-", "");
                if (!numbers.add(number)) {
                    continue;
                }
                PhoneContact contact = new PhoneContact();
                contact.name = TextUtils.isEmpty(phone.name) ? number : phone.name;
                contact.number = number;
                contact.firstLetter = firstLetter(contact.name);
                mContacts.add(contact);
            }
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(mContacts, new Comparator<PhoneContact>() {
            @Override
            public int compare(PhoneContact o1, PhoneContact o2) {
                return collator.compare(o1.name, o2.name);
            }
        });
        mAdapter.notifyDataSetChanged();
        boolean empty = mContacts.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        showSelectedCount(0);
    }

    /**
     * The upper-case first letter of a Latin name, "#" for any other.
     */
    private static String firstLetter(String name) {
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void showSelectedCount(int count) {
        mSelectedCount.setText(getString(R.string.sms_invite_selected_count, count));
        mSendButton.setEnabled(count > 0);
    }

    /**
     * Opens the messaging app with the invite text for every chosen number; the user sends it
     * there, so no SMS permission is needed.
     */
    private void send() {
        StringBuilder numbers = new StringBuilder();
        for (PhoneContact contact : mContacts) {
            if (contact.isChecked) {
                if (numbers.length() > 0) {
                    numbers.append(";");
                }
                numbers.append(contact.number);
            }
        }
        if (numbers.length() == 0) {
            ToastUtils.showToast(this, R.string.sms_invite_none_selected);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        intent.putExtra("sms_body", mMessage == null ? "" : mMessage);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.sms_invite_no_sms_app);
        }
    }

    @Override
    public void onRequestSuccess(int reqCode, RBResponse rsp) {

    }

    @Override
    public void onRequestFail(int reqCode) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }
}
