package app.codec;

class SwitchMaps {}
