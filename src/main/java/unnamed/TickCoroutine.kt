package unnamed

internal suspend fun tickCoroutine(owner: TickHost, unlock: Boolean) {
    val scratch = owner.controller
    // Each call touches exactly one gate. False closes lockGate and leaves unlockGate alone.
    if (unlock) scratch.unlockGate.open() else scratch.lockGate.close()
}
