package model

/** The screens the home dashboard opens. */
enum class DashboardAction { CAMERA, COLLAGE, EDITOR, COLLECTIONS, TEMPLATES }
