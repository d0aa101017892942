package title

// titlebar.TitleLayoutBinding under the package some bindings import it from.
typealias TitleLayoutBinding = titlebar.TitleLayoutBinding
