package protobuf;

class FieldTypeSwitchMap {}
