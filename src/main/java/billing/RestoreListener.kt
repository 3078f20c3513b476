package billing

/**
 * Told once the owned purchases have been read again from Play.
 */
interface RestoreListener {
    fun onRestoreComplete(isPurchases: Boolean)
}
