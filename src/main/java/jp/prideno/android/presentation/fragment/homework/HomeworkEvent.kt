/*
 * Marker type with no members, passed to every HomeworkListView callback.
 */
package jp.prideno.android.presentation.fragment.homework

interface HomeworkEvent
