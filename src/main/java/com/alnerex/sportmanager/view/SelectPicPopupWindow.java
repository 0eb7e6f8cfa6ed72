package com.alnerex.sportmanager.view;

import android.widget.PopupWindow;

/**
 * Photo pop-up (take / pick / cancel). JiebanAddActivity keeps one as a field and only calls
 * dismiss() on it.
 */
public class SelectPicPopupWindow extends PopupWindow {
}
