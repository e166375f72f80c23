package com.brabelio.advertisementposter.flyers.flyerdesign.tools;

import androidx.fragment.app.Fragment;

/**
 * The editor's tool fragment (BrabeLioActivity.toolFragment, made by initToolFragment). The editor
 * keeps it and calls none of its members.
 */
public class ToolFragment extends Fragment {
}
