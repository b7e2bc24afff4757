package unnamed;

import java.util.ArrayList;

public final class ProbeBatch {
    public final int limit;
    public final ProbeConfig config;
    public final ArrayList items;

    public ProbeBatch(ProbeConfig probeConfig, int limit) {
        this.config = probeConfig;
        this.limit = limit;
        this.items = new ArrayList();
    }
    /**
     * Queues one request for the index. Nothing is added while the config has no node, so items can
     * stay empty.
     */
    public final void addRequest(int index) {
        ProbeConfig probeConfig = this.config;
        ProbeNode probeNode = probeConfig.node;
        if (probeNode == null) {
            return;
        }
        MatchHolder matchHolder = probeConfig.matchHolder;
        ProbeRequest probeRequest = new ProbeRequest(probeNode, index, matchHolder, null);
        this.items.add(probeRequest);
    }
}
