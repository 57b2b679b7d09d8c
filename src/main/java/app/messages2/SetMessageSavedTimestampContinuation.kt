package app.messages2
