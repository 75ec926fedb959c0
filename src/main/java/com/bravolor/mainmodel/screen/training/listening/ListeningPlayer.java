package com.bravolor.mainmodel.screen.training.listening;

import android.os.Bundle;

import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.screen.training.Set;

/**
 * Opened by ManagerV2 for listening sets. The game itself is not part of this module: it only
 * keeps the set in its arguments.
 */
public class ListeningPlayer extends FragmentConnection
{
    public static ListeningPlayer newInstance(Set set)
    {
        ListeningPlayer fragment = new ListeningPlayer();
        Bundle args = new Bundle();
        args.putParcelable("set", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId()
    {
        return 103;
    }
}
