package jp.prideno.android.ui.diff

/**
 * An item of a diffed list: [getKey] tells whether two items are the same row, equality whether
 * its content changed.
 */
abstract class DiffItem {
    abstract val id: String

    open fun getKey(): String = id
}
