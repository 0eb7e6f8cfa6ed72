package com.alnerex.sportmanager.circle.activity;

import android.app.Fragment;

/**
 * 附近界面
 *
 */
public class FujinFragment extends Fragment {

}
