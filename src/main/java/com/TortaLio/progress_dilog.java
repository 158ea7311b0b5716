package com.TortaLio;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Message dialog showing the "msg" argument. Arguments must be set before each show.
 */
public class progress_dilog extends DialogFragment {
    TextView Msg_Txt;
    Button Okay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.aler_design, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap cannot close it. The Okay button is the only
        // way out. Set on the fragment, which applies it to its dialog each time it starts.
        setCancelable(false);
        String msg = getArguments().getString("msg");
        Msg_Txt = root.findViewById(R.id.msg_txt);
        Okay = root.findViewById(R.id.Okay);
        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        Msg_Txt.setText(msg);
        return root;
    }

    /**
     * The app shows one shared instance, so a message that comes while it is up is not added a
     * second time. It is added at once, so the next call already sees it.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            showNow(manager, tag);
        }
    }

}
