package pribevan.com.xsb_vip.activity.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpringInterpolatorTest {

    /** The pop-up's spring starts at 0, overshoots and comes to rest at exactly 1. */
    @Test
    public void springOvershootsThenSettlesAtOne() {
        SpringInterpolator spring = new SpringInterpolator(0.7f);
        assertEquals(0f, spring.getInterpolation(0f), 1e-6);
        assertTrue(spring.getInterpolation(0.25f) > 1.05f);
        assertEquals(1f, spring.getInterpolation(1f), 0f);
    }
}
