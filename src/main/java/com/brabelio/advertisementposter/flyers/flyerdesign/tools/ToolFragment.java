package com.brabelio.advertisementposter.flyers.flyerdesign.tools;

import androidx.fragment.app.Fragment;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * The editor's tool fragment (BrabeLioActivity.exportHelper, made by initToolFragment). The editor
 * calls none of its members yet.
 */
public class ToolFragment extends Fragment {
}
