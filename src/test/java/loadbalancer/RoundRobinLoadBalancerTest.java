/*
 * Checks the round_robin policy taken from gRPC's default registry by driving it through a fake
 * Helper. The Helper hands out recording Subchannels and keeps the last state and picker the
 * balancer reports. The first test gives three addresses, makes two subchannels ready and one
 * fail, and expects picks to alternate between the ready ones. The second reports a name
 * resolution error before any address and expects picks to fail with that status. State changes
 * reach the balancer only through the listener captured in start, so becomes must follow the
 * balancer starting the subchannel.
 */
package loadbalancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerRegistry;
import io.grpc.ManagedChannel;
import io.grpc.Status;

import org.junit.Test;

public class RoundRobinLoadBalancerTest {
    /** Records the subchannels it makes and the last state the balancer reports. */
    private static final class Helper extends LoadBalancer.Helper {
        /**
         * Filled in creation order; the first test takes its entries by index as a, b and c.
         */
        final List<Subchannel> subchannels = new ArrayList<>();
        ConnectivityState state;
        LoadBalancer.SubchannelPicker picker;

        @Override
        public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
            Subchannel subchannel = new Subchannel();
            subchannels.add(subchannel);
            return subchannel;
        }

        @Override
        public void updateBalancingState(ConnectivityState state, LoadBalancer.SubchannelPicker picker) {
            this.state = state;
            this.picker = picker;
        }

        @Override
        public ManagedChannel createOobChannel(EquivalentAddressGroup addresses, String authority) {
            // An out-of-band channel is never expected: if the balancer asked for one, this
            // exception would fail the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthority() {
            return "test";
        }

        /**
         * Passes null for the pick arguments, so it only suits a picker that does not read them,
         * and throws NullPointerException while no picker has been reported.
         */
        LoadBalancer.Subchannel pick() {
            return picker.pickSubchannel(null).getSubchannel();
        }
    }

    private static final class Subchannel extends LoadBalancer.Subchannel {
        /**
         * Set in start; becomes throws NullPointerException if called before the balancer starts
         * this subchannel.
         */
        LoadBalancer.SubchannelStateListener listener;

        @Override
        public void start(LoadBalancer.SubchannelStateListener listener) {
            this.listener = listener;
        }

        void becomes(ConnectivityStateInfo state) {
            listener.onSubchannelState(state);
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void requestConnection() {
        }

        @Override
        public Attributes getAttributes() {
            return Attributes.EMPTY;
        }
    }

    private static LoadBalancer balancer(Helper helper) {
        // getProvider gives null when no provider named round_robin is registered, and this line
        // then throws NullPointerException.
        return LoadBalancerRegistry.getDefaultRegistry().getProvider("round_robin").newLoadBalancer(helper);
    }

    @Test
    public void picksReadySubchannelsInTurnAndSkipsFailedOnes() {
        Helper helper = new Helper();
        LoadBalancer balancer = balancer(helper);
        List<EquivalentAddressGroup> groups = new ArrayList<>();
        for (int port = 1; port <= 3; port++) {
            groups.add(new EquivalentAddressGroup(InetSocketAddress.createUnresolved("backend", port)));
        }
        Status accepted = balancer.acceptResolvedAddresses(
                LoadBalancer.ResolvedAddresses.newBuilder().setAddresses(groups).build());
        assertTrue(accepted.isOk());
        assertEquals(3, helper.subchannels.size());
        // No subchannel has reported a state yet, so the balancer as a whole reports CONNECTING.
        assertEquals(ConnectivityState.CONNECTING, helper.state);

        Subchannel a = helper.subchannels.get(0), b = helper.subchannels.get(1), c = helper.subchannels.get(2);
        a.becomes(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        c.becomes(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        b.becomes(ConnectivityStateInfo.forTransientFailure(Status.UNAVAILABLE));
        assertEquals(ConnectivityState.READY, helper.state);
        // Expects the two ready subchannels to alternate starting with a, with the failed b never
        // picked.
        assertEquals(Arrays.asList(a, c, a, c), Arrays.asList(helper.pick(), helper.pick(), helper.pick(), helper.pick()));
    }

    @Test
    public void nameResolutionErrorWithNothingReadyFailsPicks() {
        Helper helper = new Helper();
        Status error = Status.UNAVAILABLE.withDescription("no such host");
        balancer(helper).handleNameResolutionError(error);
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, helper.state);
        // assertSame requires the picker to carry the very Status passed to
        // handleNameResolutionError, not just an equal one.
        assertSame(error, helper.picker.pickSubchannel(null).getStatus());
    }
}
