package l9

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A screen of the editor's graph. Its view and binding are made once and kept across navigation,
 * so a screen keeps its state when another one returns to it.
 */
abstract class BaseFragment<B : ViewBinding>(private val layoutId: Int) : Fragment() {
    lateinit var binding: B
        private set
    private var rootView: View? = null
    private var viewReady = false
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressedHook()
    }

    val globalContext: Context get() = requireContext()
    val globalActivity: FragmentActivity get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView?.let { (it.parent as? ViewGroup)?.removeView(it); return it }
        val view = inflater.inflate(layoutId, container, false)
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        @Suppress("UNCHECKED_CAST")
        binding = type.getMethod("bind", View::class.java).invoke(null, view) as B
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        if (!viewReady) {
            viewReady = true
            onViewReady()
        }
        onEnterScreen()
    }

    override fun onPause() {
        super.onPause()
        onPauseHook()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDestroyViewHook()
    }

    /** Leaves this destination: pops it when it is the current one. */
    fun navigateTo(id: Int) {
        val navController = findNavController()
        if (navController.currentDestination?.id == id) navController.popBackStack()
    }

    /** Follows the action when the destination [id] is the current one. */
    fun navigateTo(id: Int, actionId: Int) {
        val navController = findNavController()
        if (navController.currentDestination?.id == id) navController.navigate(actionId)
    }

    fun navigateUpTo(id: Int) {
        val navController = findNavController()
        if (navController.currentDestination?.id == id) navController.navigateUp()
    }

    /** Runs once, for the first view. */
    open fun onViewReady() {}

    /** Runs each time the view is shown. */
    open fun onEnterScreen() {}

    /** By default Back goes on as if this screen did not handle it. */
    open fun onBackPressedHook() {
        backCallback.isEnabled = false
        globalActivity.onBackPressedDispatcher.onBackPressed()
        backCallback.isEnabled = true
    }

    open fun onPauseHook() {}

    open fun onDestroyViewHook() {}
}
