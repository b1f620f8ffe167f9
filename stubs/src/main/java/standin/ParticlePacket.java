// Stand-in for the game server's world-particles packet, the part that its builds share: what it carries, as text.
package standin;

import java.util.Locale;

public class ParticlePacket {
    private final String text;

    protected ParticlePacket(Enum<?> particle, boolean longDistance, float x, float y, float z,
            float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        text = String.format(Locale.ROOT, "particle %s at %.1f %.1f %.1f, long distance %b, offset %.1f %.1f %.1f, "
                + "speed %.1f, amount %d", particle, x, y, z, longDistance, offsetX, offsetY, offsetZ, speed, amount);
    }

    @Override
    public String toString() {
        return text;
    }
}
