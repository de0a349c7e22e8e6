// Stand-in for Compose's Updater (also NodeUpdater): set applies a property to the node being composed when
// it is new or the value changed; update applies a block on every composition.
package unnamed;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UpdaterOps {
    public static void set(Function2 setter, Composer composer, Object value) {
        if (composer.inserting || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void update(Composer composer, Function2 block) {
        composer.apply(Unit.INSTANCE, block);
    }

    public static void applyKeyHash(Composer composer, Function2 block) {
        update(composer, block);
    }

    public static void applyHash(Composer composer, Function2 block) {
        update(composer, block);
    }
}
