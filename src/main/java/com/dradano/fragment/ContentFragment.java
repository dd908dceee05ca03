package com.dradano.fragment;

import android.support.v4.app.Fragment;

/**
 * The content fragment KuaiXunActivity keeps a field for; the screen shows its list directly, so
 * this fragment has no view of its own.
 */
public class ContentFragment extends Fragment {
}
