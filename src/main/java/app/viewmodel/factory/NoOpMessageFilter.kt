package app.viewmodel.factory

class NoOpMessageFilter : yb.a_2() { override fun a(type: Int, s: String?) = false }
