// Stand-in for the activity's default view-model factory: builds the model class with its no-argument
// constructor, or the one taking the Application from the extras.
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        Class type = JvmClassMappingKt.getJavaClass(modelClass);
        try {
            try {
                // No SavedStateHandle constructor is tried, unlike AndroidX's default.
                return (ViewModel) type.getConstructor(Application.class).newInstance(extras.get(ExtrasKeys.application));
            } catch (NoSuchMethodException e) {
                return (ViewModel) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + type, e);
        }
    }
}
