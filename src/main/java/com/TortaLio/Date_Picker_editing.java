package com.TortaLio;

import android.widget.EditText;

import com.TortaLio.Fragments.Edit_Meeting;

/**
 * Same picker as Date_Time_Picker, but a pick goes into Edit_Meeting.Date_Event.
 */
public class Date_Picker_editing extends Date_Time_Picker {
    @Override
    EditText Date_Field() {
        return Edit_Meeting.Date_Event;
    }
}
