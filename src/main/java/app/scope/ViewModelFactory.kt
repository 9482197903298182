/*
 * Supplies ViewModels to the lifecycle library by passing the requested class to
 * ViewModelInstantiator; the creation extras are ignored.
 */
package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.support.ViewModelInstantiator
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        ViewModelInstantiator.create(modelClass.java)
}
