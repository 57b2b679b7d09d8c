package app.drafts
