package com.bravolor.mainmodel.helper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity side that every screen talks to; ComponentBox builds on it.
 */
public abstract class ActivityConnection extends AppCompatActivity {
}
