package us.zoom.androidlib.app;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the library.
 */
public class ZMFragment extends Fragment {
}
