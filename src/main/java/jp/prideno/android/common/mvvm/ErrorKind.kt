package jp.prideno.android.common.mvvm

/**
 * What went wrong in a view model's load: a network failure or anything else.
 */
enum class ErrorKind {
    Network, Unkonwn
}
