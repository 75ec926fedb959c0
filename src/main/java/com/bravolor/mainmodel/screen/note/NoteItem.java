package com.bravolor.mainmodel.screen.note;

/**
 * A note on an entry, as the note actions hand it to FragmentConnection. Nothing in this module
 * reads its contents.
 */
public class NoteItem {
}
