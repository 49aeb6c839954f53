package loadbalancer;

import java.util.Map;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

/**
 * Holds no state; every method returns a constant or a fresh object, so one instance can be shared
 * freely.
 */
public final class RoundRobinLoadBalancerProvider extends LoadBalancerProvider {

    // Always available.
    @Override
    public final boolean isAvailable() {
        return true;
    }

    // Priority of this policy.
    @Override
    public final int getPriority() {
        return 5;
    }

    // Policy name.
    @Override
    public final String getPolicyName() {
        return "round_robin";
    }

    // Creates the balancer for the given helper.
    @Override
    public final LoadBalancer newLoadBalancer(LoadBalancer.Helper helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    // The policy takes no settings, so any config parses to the same placeholder config.
    @Override
    public final NameResolver.ConfigOrError parseLoadBalancingPolicyConfig(Map<String, ?> map) {
        return NameResolver.ConfigOrError.fromConfig("no service config");
    }
}
