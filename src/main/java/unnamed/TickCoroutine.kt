/*
 * Opens the controller's unlock gate when unlock is true; otherwise closes its lock gate.
 */
package unnamed

internal suspend fun tickCoroutine(owner: TickHost, unlock: Boolean) {
    val controller = owner.controller
    if (unlock) controller.unlockGate.open() else controller.lockGate.close()
}
