package app.viewmodel.factory

import android.app.Application
import com.galverex.chat.GalverexApp

class KoinSetup(private val app: GalverexApp, private val modules: hf.a_2) : Function1<af.a_2, Unit> {
    override fun invoke(koinApplication: af.a_2) {
        koinApplication.a.c = se.a_2(gf.b_2.NONE)
        if ((koinApplication.a.c as gf.c_2).d(gf.b_2.INFO)) {
            (koinApplication.a.c as gf.c_2).c("[init] declare Android Context")
        }
        if (app is Application) {
            t.c_2.e(koinApplication.a, listOf(androidx.appcompat.widget.m_2.f(false, false, re.b_2(app), 3)), false, 2)
        } else {
            t.c_2.e(koinApplication.a, listOf(androidx.appcompat.widget.m_2.f(false, false, re.d_2(app), 3)), false, 2)
        }
        val modulesList = listOf(modules)
        if ((koinApplication.a.c as gf.c_2).d(gf.b_2.INFO)) {
            // load the modules while measuring how long it takes
            val duration = j0.g_2.n(af.b_2(koinApplication, modulesList))

            (koinApplication.a.c as gf.c_2).c("loaded ${(koinApplication.a.a as kf.a_2).a.values.sumBy { it.a.size }} definitions - $duration")

        } else t.c_2.e(koinApplication.a, modulesList, false, 2)
    }
}
