package com.bravolor.mainmodel.screen.training.quiz;

import android.os.Bundle;

import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.screen.training.Set;

/**
 * Opened by ManagerV2 for quiz sets. The game itself is not part of this module: it only keeps
 * the set in its arguments.
 */
public class QuizPlayer extends FragmentConnection
{
    public static QuizPlayer newInstance(Set set)
    {
        QuizPlayer fragment = new QuizPlayer();
        Bundle args = new Bundle();
        args.putParcelable("set", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId()
    {
        return 102;
    }
}
