// Stand-in for MaterialStyledDialogs' header style (com.github.javiersantos:material-styled-dialogs),
// which no Maven repository serves: the one constant the app uses.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
