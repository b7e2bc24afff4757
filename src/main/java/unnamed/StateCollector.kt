/*
 * Never returns: each pass reads source.a(p21.Initial) and hands the collector the negation of
 * nr.F.
 */
package unnamed

class StateCollector(
    private val collector: w70,
) {

    suspend fun collect(source: bl1): Nothing {
        while (true) {
            val event = source.a(p21.Initial)
            collector.c(!nr.F(event))
        }
    }
}
