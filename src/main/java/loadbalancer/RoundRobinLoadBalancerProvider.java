package loadbalancer;

import java.util.Map;

import u5.i0_2;
import u5.j0_2;
import u5.r0_2;

/**
 * Holds no state; every method returns a constant or a fresh object, so one instance can be shared
 * freely.
 */
public final class RoundRobinLoadBalancerProvider extends j0_2 {

    // Always available.
    @Override
    public final boolean d() {
        return true;
    }

    // Priority of this policy.
    @Override
    public final int c() {
        return 5;
    }

    // Policy name.
    @Override
    public final String b() {
        return "round_robin";
    }

    // Creates the balancer for the given helper.
    @Override
    public final i0_2 a(i0_2.d_2 helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    // No service config is supported, so parsing always yields an error result.
    @Override
    public final r0_2.b_2 e(Map<String, ?> map) {
        return new r0_2.b_2("no service config");
    }
}
