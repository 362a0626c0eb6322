package protobuf;

class Placeholder {}
