/*
 * Spreads picks across resolved address groups. Each group gets one subchannel, and every state
 * change of a subchannel feeds back into a single balancing state that is reported to the helper.
 * acceptResolvedAddresses creates and starts subchannels for new groups and shuts down the ones no
 * longer listed. After each change a new picker is built from the subchannels that are READY. The
 * two maps are kept in step: a subchannel is in states exactly while it is a value in subchannels,
 * and that membership is how late callbacks are recognised and dropped.
 */
package loadbalancer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

/**
 * The round_robin policy: one subchannel per address group, and a picker that hands out the READY
 * ones in turn.
 */
final class RoundRobinLoadBalancer extends LoadBalancer {
    private final Helper helper;
    // Keyed by the addresses alone, so a group that comes back with other attributes is kept.
    private final Map<EquivalentAddressGroup, Subchannel> subchannels = new LinkedHashMap<>();
    /**
     * Holds the last reported state of each live subchannel. A new subchannel starts as IDLE until
     * its first callback arrives.
     */
    private final Map<Subchannel, ConnectivityStateInfo> states = new HashMap<>();

    RoundRobinLoadBalancer(Helper helper) {
        this.helper = helper;
    }

    @Override
    public Status acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
        List<EquivalentAddressGroup> groups = resolvedAddresses.getAddresses();
        if (groups.isEmpty()) {
            Status error = Status.UNAVAILABLE.withDescription("Name resolution gave no addresses");
            handleNameResolutionError(error);
            return error;
        }
        Set<EquivalentAddressGroup> wanted = new HashSet<>();
        for (EquivalentAddressGroup group : groups) {
            // Rebuilding the group from its addresses drops its attributes, so lookups match on
            // addresses only.
            EquivalentAddressGroup key = new EquivalentAddressGroup(group.getAddresses());
            wanted.add(key);
            if (!subchannels.containsKey(key)) {
                Subchannel subchannel = helper.createSubchannel(
                        CreateSubchannelArgs.newBuilder().setAddresses(group).build());
                subchannels.put(key, subchannel);
                states.put(subchannel, ConnectivityStateInfo.forNonError(ConnectivityState.IDLE));
                subchannel.start(state -> onSubchannelState(subchannel, state));
                // Connects at once instead of waiting for a first pick.
                subchannel.requestConnection();
            }
        }
        // Iterates over a copy because entries are removed from the map inside the loop.
        for (EquivalentAddressGroup key : new ArrayList<>(subchannels.keySet())) {
            if (!wanted.contains(key)) {
                Subchannel gone = subchannels.remove(key);
                states.remove(gone);
                gone.shutdown();
            }
        }
        updateBalancingState();
        return Status.OK;
    }

    @Override
    public void handleNameResolutionError(Status error) {
        // An error only replaces the picker when nothing is READY. If any subchannel is READY, the
        // current picker keeps serving.
        if (readySubchannels().isEmpty()) {
            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE,
                    new FixedResultPicker(PickResult.withError(error)));
        }
    }

    @Override
    public void shutdown() {
        for (Subchannel subchannel : subchannels.values()) {
            subchannel.shutdown();
        }
        subchannels.clear();
        states.clear();
    }

    private void onSubchannelState(Subchannel subchannel, ConnectivityStateInfo state) {
        // Callbacks can still arrive after shutdown or removal has cleared the entry, and they
        // must not put it back.
        if (!states.containsKey(subchannel)) {
            return; // already shut down
        }
        // A subchannel that drops back to IDLE is asked to reconnect at once, so it never sits
        // idle waiting for a pick.
        if (state.getState() == ConnectivityState.IDLE) {
            subchannel.requestConnection();
        }
        states.put(subchannel, state);
        updateBalancingState();
    }

    private List<Subchannel> readySubchannels() {
        List<Subchannel> ready = new ArrayList<>();
        for (Subchannel subchannel : subchannels.values()) {
            if (states.get(subchannel).getState() == ConnectivityState.READY) {
                ready.add(subchannel);
            }
        }
        return ready;
    }

    /**
     * Reports READY if any subchannel is READY, otherwise CONNECTING if any subchannel is not in
     * TRANSIENT_FAILURE, otherwise TRANSIENT_FAILURE. For example, {CONNECTING, TRANSIENT_FAILURE}
     * gives CONNECTING, while {TRANSIENT_FAILURE, TRANSIENT_FAILURE} gives TRANSIENT_FAILURE.
     */
    private void updateBalancingState() {
        List<Subchannel> ready = readySubchannels();
        if (!ready.isEmpty()) {
            helper.updateBalancingState(ConnectivityState.READY, new RoundRobinPicker(ready));
            return;
        }
        Status failure = null;
        for (ConnectivityStateInfo state : states.values()) {
            if (state.getState() != ConnectivityState.TRANSIENT_FAILURE) {
                helper.updateBalancingState(ConnectivityState.CONNECTING,
                        new FixedResultPicker(PickResult.withNoResult()));
                return;
            }
            // Remembers the status of the last failed subchannel in the map's iteration order.
            // That status is the one reported.
            failure = state.getStatus();
        }
        helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE,
                new FixedResultPicker(PickResult.withError(failure)));
    }

    /**
     * Holds a fresh list from readySubchannels, so a later change builds a new picker instead of
     * altering this one.
     */
    private static final class RoundRobinPicker extends SubchannelPicker {
        private final List<Subchannel> ready;
        private final AtomicInteger next = new AtomicInteger();

        RoundRobinPicker(List<Subchannel> ready) {
            this.ready = ready;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            // floorMod keeps the index in range after the counter wraps. Once it overflows,
            // getAndIncrement returns Integer.MIN_VALUE, and floorMod(Integer.MIN_VALUE, 3) is 1
            // where % would give -2.
            return PickResult.withSubchannel(ready.get(Math.floorMod(next.getAndIncrement(), ready.size())));
        }
    }
}
