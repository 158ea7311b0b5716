/*
 * Runs a support chat for the signed-in user, stored in the Firebase Realtime Database under
 * Messages and then the user's saved id. The send button pushes each non-empty message as a new
 * child holding sender name, sender id, content, a state of "0" and a fixed recipient. A value
 * listener on the same user node rebuilds the whole message list on every change, then scrolls to
 * the bottom. Own messages sit on the right and all others on the left. The progress dialog opened
 * in onCreate while online is dismissed after the first data arrives, and onDestroy detaches both
 * listeners.
 */
package com.TortaLio.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.TortaLio.Progress_dialog_custome;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Chat_Client extends AppCompatActivity {

    Button send;
    EditText Messages_Content;
    /**
     * Top-level Messages node; each conversation sits under a child named by the user id kept in
     * SharePref.
     */
    private DatabaseReference root = FirebaseDatabase.getInstance().getReference().getRoot().child("Messages");
    private String temp_key;
    private String chat_msg, chat_user_name;
    DatabaseReference message_root;
    Progress_dialog_custome dialog;
    LinearLayout Txt_List;
    /**
     * True only while the dialog opened in onCreate is still showing, so the first data update
     * dismisses it once and later updates leave it alone.
     */
    boolean show = false;
    /**
     * The database keeps its listeners until they are removed, and these hold this screen.
     */
    ChildEventListener root_listener;
    ValueEventListener messages_listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat__client);

        dialog = new Progress_dialog_custome(Chat_Client.this);
        // The dialog is shown only when an active network exists, so offline the screen opens
        // without a spinner.
        if (isNetworkConnected()) {
            dialog.show();
            show = true;
        }
        send = findViewById(R.id.Send);

        Txt_List = findViewById(R.id.textView);
        Messages_Content = findViewById(R.id.Text_Msg);

        // Keeps the keyboard closed when the screen opens, until the user taps the message field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must be set before the send and value listeners below use message_root, and needs the
        // user id already saved in SharePref.
        message_root = root.child(SharePref.get_user_id(Chat_Client.this));
        if (Txt_List.getChildCount() > 0)
            Txt_List.removeAllViews();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if (Messages_Content.getText().toString().equals(""))
                    Toast.makeText(Chat_Client.this, getString(R.string.entermsg), Toast.LENGTH_SHORT).show();
                else {
                    //adding the chat in firebase databases
                    temp_key = message_root.push().getKey();
                    DatabaseReference message_push_root = message_root.child(temp_key);
                    Map<String, Object> map = new HashMap<>();
                    map.put("from", SharePref.get_username(Chat_Client.this));
                    map.put("fromID", SharePref.get_user_id(Chat_Client.this));

                    map.put("messageContnent", Messages_Content.getText().toString());
                    map.put("state", "0");
                    map.put("to", "Support-Team");
                    map.put("toID", "61");
                    // All six fields of the new message are written in one update; the result is
                    // not awaited, so the input is cleared at once.
                    message_push_root.updateChildren(map);
                    Messages_Content.getText().clear();


                }
            }
        });

        root_listener = root.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        messages_listener = message_root.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener receives the full conversation on each change, so old views are
                // removed first or every message would appear again.
                if (Txt_List.getChildCount() > 0)
                    Txt_List.removeAllViews();

                for (DataSnapshot single_chat : snapshot.getChildren()) {
                    TextView tv = new TextView(Chat_Client.this);
                    // Children without a messageContnent field get no view at all.
                    if (single_chat.child("messageContnent").exists()) {
                        tv.setText(single_chat.child("messageContnent").getValue().toString());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._15ssp));
                        tv.setTextColor(getResources().getColor(R.color.white));
                        // Padding and the margins below are raw pixels, not density-scaled.
                        tv.setPadding(42, 5, 42, 5);
                        tv.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 10, 10, 10);
                        // A message counts as the user's own when its fromID equals the stored
                        // user id: it gets the chat_client background and sits at the right edge,
                        // while all others get chat_server on the left.
                        if (single_chat.child("fromID").getValue().toString().equals(SharePref.get_user_id(Chat_Client.this))) {

                            tv.setBackgroundResource(R.drawable.chat_client);
                            tv.setGravity(Gravity.START);
                            params.gravity = Gravity.END;
                            tv.setLayoutParams(params);

                        } else {
                            tv.setBackgroundResource(R.drawable.chat_server);
                            tv.setGravity(Gravity.START);
                            params.gravity = Gravity.START;
                            tv.setLayoutParams(params);
                        }


                        Txt_List.addView(tv);
                    }
                }
                // The scroll is posted so it runs after the newly added views are laid out; called
                // directly, the scroll height would not yet include them.
                ScrollView sc = findViewById(R.id.Scroll_Chat);
                sc.post(new Runnable() {
                    @Override
                    public void run() {
                        ScrollView sc = findViewById(R.id.Scroll_Chat);
                        sc.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                if (show) {
                    dialog.dismiss();
                    show = false;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read dismisses the dialog whether or not it is still showing.
                dialog.dismiss();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Each listener must be removed from the same reference it was added on, which is why both
        // were kept in fields in onCreate.
        root.removeEventListener(root_listener);
        message_root.removeEventListener(messages_listener);
        super.onDestroy();
    }

    private void append_chat_conversation(DataSnapshot snapshot) {
        Iterator<DataSnapshot> i = snapshot.getChildren().iterator();
        while (i.hasNext()) {
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Checks only that an active network exists, not that it actually reaches the database.
        return cm.getActiveNetworkInfo() != null;
    }
}
